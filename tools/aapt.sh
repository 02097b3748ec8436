#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path
# and makes R for the app, its other R packages and each AAR with Debian's aapt.
set -euo pipefail
target=$1 framework=$2
rm -rf "$target/aar" "$target/generated-sources/r" && mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-aar-classes"
res=() packages=(com.torrivo.data com.tortalix.ghrffwrapper)
for f in "$target"/aars/*.aar; do
  d="$target/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/classes" -x 'META-INF/MANIFEST.MF'; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  case "$pkg" in androidx.cardview|com.couchbase.lite|"") ;; *) packages+=("$pkg") ;; esac
done
for f in "$target"/test-aars/*.aar; do
  [ -f "$f" ] || continue
  d="$target/aar/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/test-aar-classes" -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
