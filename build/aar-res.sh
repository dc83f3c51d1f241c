#!/usr/bin/env bash
# Build step run by the pom at generate-sources: explodes the AARs, makes their res readable by aapt (v1),
# puts their classes on the class path and runs aapt to make R and resources.ap_.
# Args: <base dir> <build dir> <extra R packages, ':'-separated>
set -euo pipefail
base=$1; out=$2; extra=$3
aar=$out/aar; classes=$out/classes
cd "$aar"
for f in *.aar; do
  d=$(basename "$f" .aar)
  [ -d "$d" ] && continue
  mkdir "$d"; (cd "$d" && jar xf "../$f")
  # aapt2-only syntax and API 30+ resources, rewritten for aapt1 and API 29
  if [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -name '*-v3?' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"( */)?>(</id>)?#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -name '*.xml' \( -path '*/layout*' -o -path '*/drawable*' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  [ -s "$d/R.txt" ] || rm -f "$d/R.txt"
  mkdir -p "$classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$classes" && jar xf "$aar/$j"); done
done
rm -rf "$classes/META-INF"
pkgs=""; res=()
for d in */; do
  d=${d%/}
  [ -d "$d/res" ] && res+=(-S "$aar/$d/res")
  if [ -f "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    pkgs="$pkgs:$p"
  fi
done
ap=$out/resources.ap_
if [ -f "$ap" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -newer "$ap" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$ap" \
  --extra-packages "${pkgs#:}$extra"
