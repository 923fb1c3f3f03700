#!/usr/bin/env bash
# Unpacks each AAR that maven-dependency-plugin copied to <build dir>/aars: its classes into
# <build dir>/classes, its res/ handed to Debian's aapt, which makes R (for the app and for each
# library package) and the resource APK <build dir>/resources.ap_ (with src/main/assets) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
build=${1:-target}
out=$build/aar-unpacked
mkdir -p "$out" "$build/classes" "$build/generated-sources/r"
res_args=()
packages=()
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$build/classes"; fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$extra" \
  -F "$build/resources.ap_"
