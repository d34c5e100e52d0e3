#!/usr/bin/env bash
# Unpacks the support library AARs, puts their classes on the class path and makes R with aapt.
set -euo pipefail
out=target
rm -rf "$out/aar-x" && mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"
res=() pkgs=()
for aar in "$out"/aar/*.aar; do
  dir="$out/aar-x/$(basename "$aar" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../aar/$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "../aar-x/$(basename "$dir")/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/autism.apk" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
