/*
 * Builds the single Retrofit instance and the AuthApiService created from it, for Hilt to inject
 * app-wide. Every request passes through an OkHttp client with two interceptors that run in the
 * order added: logging first, then one that sets the current token and a JSON Accept header. The
 * base URL comes from a JVM property when it is set, else from the build config.
 */
package com.tellatro.mdotcar.di

import com.tellatro.mdotcar.BuildConfig
import com.tellatro.mdotcar.remote.AuthApiService
import com.tellatro.mdotcar.utils.UserToken
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideRetrofit(): Retrofit {
        // Bodies (codes, profiles, tokens) are logged in debug builds only.
        val logging = HttpLoggingInterceptor().apply {
            level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        }
        
        val authInterceptor = Interceptor { chain ->
            val original = chain.request()
            val requestBuilder = original.newBuilder()
            
            // The token is read on each request, so a login or logout applies from the next call
            // without rebuilding the client. A null token means no Authorization header is sent.
            UserToken.token?.let {
                requestBuilder.header("Authorization", "Bearer $it")
            }
            
            requestBuilder.header("Accept", "application/json")
            chain.proceed(requestBuilder.build())
        }

        // Logging is added before the auth interceptor, so the logged request lacks the
        // Authorization and Accept headers that interceptor adds.
        val okClient = OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(authInterceptor)
            .build()

        return Retrofit.Builder()
            // The JVM setting mdotcar.server (a server root such as http://127.0.0.1:8080/) points the app at
            // another server, such as the stand-in backend on this machine.
            .baseUrl(System.getProperty("mdotcar.server")?.let { "${it}api/v1/" } ?: BuildConfig.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okClient)
            .build()
    }

    @Singleton
    @Provides
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService {
        return retrofit.create(AuthApiService::class.java)
    }
}
