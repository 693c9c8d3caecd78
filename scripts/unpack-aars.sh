#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars: their classes into
# target/classes (where kapt, kotlinc, javac and surefire see them) and their res into target/aar-res.
# aapt v1 lacks aapt2's <id name=".."/> and framework-res (API 29) lacks android:lStar: both rewritten.
set -e
T="$1"
mkdir -p "$T/classes" "$T/aar-res"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d="$T/aar-res/$name"
  [ -d "$d" ] && continue
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' {} +
  fi
done
rm -f "$T/classes/module-info.class"
