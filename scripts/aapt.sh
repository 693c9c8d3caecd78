#!/bin/bash
# Compiles the resources with Debian's aapt into target/resources.ap_ and R classes into target/generated-sources/r.
# The ids of the hand-written R.java files are pinned through a generated public.xml, so aapt's R classes,
# which the build compiles, keep their values and add the names the code uses that they lack.
set -e
B="$1"; T="$B/target"; G="$T/generated-sources/r"
rm -rf "$G" "$T/public-res"; mkdir -p "$G" "$T/public-res/values"
python3 - "$B" "$T/public-res/values/public.xml" <<'PY'
import re, sys, pathlib
base, out = sys.argv[1], sys.argv[2]
styles = {m.group(1).replace('.', '_'): m.group(1) for f in pathlib.Path(base, 'src/main/res').rglob('*.xml')
          for m in re.finditer(r'<style\s+name="([^"]+)"', f.read_text(encoding='utf-8'))}
rows = []
for r in pathlib.Path(base, 'src/main/java').rglob('R.java'):
    kind = None
    for line in r.read_text().splitlines():
        m = re.search(r'class (\w+) \{', line)
        if m and m.group(1) != 'R': kind = m.group(1)
        m = re.search(r'public static int (\w+) = (\d+);', line)
        if m and kind:
            name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
            rows.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, int(m.group(2))))
open(out, 'w').write('<resources>\n' + '\n'.join(sorted(set(rows))) + '\n</resources>\n')
PY
S=(-S "$B/src/main/res" -S "$T/public-res"); P=()
for d in "$T"/aar-res/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && P+=("$p")
done
aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors -M "$B/src/main/AndroidManifest.xml" \
  "${S[@]}" -I /usr/share/android-framework-res/framework-res.apk -J "$G" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -F "$T/resources.ap_"
