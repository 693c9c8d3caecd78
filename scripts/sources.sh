#!/bin/bash
# Mirrors src/main/java into target/src-main without the files of the pom's exclude list (parts that do
# not compile yet), and that into target/kapt-src without the hand-kept generated Dagger/Hilt files, which
# kapt would otherwise see twice. The hand-written R.java files give way to aapt's (same ids, see aapt.sh).
set -e
B="$1"; shift; T="$B/target"
rm -rf "$T/src-main" "$T/kapt-src"
cp -r "$B/src/main/java" "$T/src-main"
(shopt -s extglob; cd "$T/src-main" && rm -f $*)
find "$T/src-main" -name R.java -delete
cp -r "$T/src-main" "$T/kapt-src"
find "$T/kapt-src" \( -name '*_*Factory.java' -o -name '*_HiltModules*.java' -o -name '*_MembersInjector.java' \
  -o -name '*_GeneratedInjector.java' \) -delete
