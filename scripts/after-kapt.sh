#!/bin/bash
# Drops kapt's copies of the generated files that the tree keeps by hand, so javac compiles the kept ones.
B="$1"; K="$B/target/generated-sources/kapt/compile"
[ -d "$K" ] && (cd "$K" && find . -name '*.java') | while read -r f; do
  if [ -f "$B/target/src-main/$f" ]; then rm -f "$K/$f"; fi; done
exit 0
