/*
 * Declares a single hook for injecting the dependencies of a WebSocketService.
 */
package com.tellatro.mdotcar;

public interface WebSocketService_GeneratedInjector {
  void injectWebSocketService(WebSocketService webSocketService);
}
