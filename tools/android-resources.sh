#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AARs that copy-dependencies put
# in target/aar, puts their classes on the class path (target/classes, or target/test-classes for
# the test libraries), and runs Debian's aapt over the app's and the libraries' resources. aapt
# writes R for the app and for every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${ANDROID_BUILD_DIR:-target}
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res_dirs=()
packages=()
for aar in $(find "$T/aar" -name '*.aar' | sort); do
  rel=${aar#"$T/aar/"}
  name=$(echo "$rel" | cut -d/ -f1-"$(( $(echo "$rel" | tr -cd / | wc -c) - 1 ))" | tr / .)
  dir="$T/aar-x/$name"
  unzip -q -o "$aar" -d "$dir"
  case "$rel" in
    androidx/test/*) out="$T/test-classes" ;;
    *) out="$T/classes" ;;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    # unzip exits 11 when the jar has no META-INF to leave out.
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2> /dev/null || [ $? -eq 11 ]
  done
  case "$rel" in
    androidx/test/*) continue ;;
  esac
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The support libraries' resources clash with androidx's; their R classes come from the same
  # table through --extra-packages.
  case "$rel" in
    com/android/support/*) ;;
    *) [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res") ;;
  esac
  # androidx.cardview's R is committed with fixed ids (see tools/pin-attr-ids.py).
  if [ -n "$package" ] && [ "$package" != androidx.cardview ]; then
    packages+=("$package")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_dirs[@]}" -A src/main/assets \
  -J "$T/generated-sources/r" --extra-packages "$extra" \
  --output-text-symbols "$T" -F "$T/resources.ap_"
python3 tools/pin-attr-ids.py "$T"
