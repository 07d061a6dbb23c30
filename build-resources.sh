#!/usr/bin/env bash
# Generate-sources step: unpacks the AAR libraries that Maven copied (their classes go into the
# build output, test-only ones into the test output) and runs Debian's aapt once over the app's
# res/ and every library's res/, writing R for the app and each library package, and the
# resources.ap_ that Robolectric reads.
set -euo pipefail
target=${1:-target}
here=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar/unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, classes dir; prints the unpacked folder
  local aar=$1 out=$2 dir="$work/$(basename "$1" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$out" 2>/dev/null
  done
  echo "$dir"
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
  dir=$(unpack "$aar" "$target/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in "$target"/aar/test/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes" > /dev/null
done

packages+=(com.hyphenate.easeui)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$here/src/main/AndroidManifest.xml" \
  -S "$here/src/main/res" "${res_args[@]}" \
  $( [ -d "$here/src/main/assets" ] && echo -A "$here/src/main/assets" ) \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$extra"
# the first commit holds com.ant.seller.Manifest itself
rm -f "$target/generated-sources/r/com/ant/seller/Manifest.java"
