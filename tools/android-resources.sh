#!/usr/bin/env bash
# Unpacks the AARs (classes onto target/classes) and runs Debian's aapt over the app's and the AARs' resources:
# R.java for the app and the library packages, and target/resources.ap_ for Robolectric.
set -euo pipefail
BASE=${1:-.}; TARGET=${2:-$BASE/target}
MAIN=$BASE/src/main
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }; else x() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }; fi

res=(); [ -d "$MAIN/res" ] && res=(-S "$MAIN/res")   # first -S wins: app resources override library ones
pkgs=()
mkdir -p "$TARGET/classes"
for aar in "$TARGET"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; x "$aar" "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then x "$jar" "$TARGET/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  # a library gets its own R class when its R.txt is not empty
  if [ -s "$dir/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); if [ -d "$MAIN/assets" ]; then assets=(-A "$MAIN/assets"); fi

gen=$TARGET/generated-sources/r; tmp=$TARGET/aapt-r; rm -rf "$tmp"; mkdir -p "$tmp" "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$MAIN/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$tmp" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$TARGET" \
  -F "$TARGET/resources.ap_"
# copy only the R.java files (Manifest.java is in the source already) whose content changed,
# so an unchanged R does not force a full javac recompile
(cd "$tmp" && find . -name 'R.java') | while read -r f; do
  cmp -s "$tmp/$f" "$gen/$f" || { mkdir -p "$(dirname "$gen/$f")"; cp "$tmp/$f" "$gen/$f"; }
done
