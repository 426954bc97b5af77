#!/usr/bin/env bash
# Packs src/main/res with every AAR's resources through Debian's aapt: R.java files under
# target/generated-sources/r, the resource apk target/resources.apk, each AAR's classes in
# target/classes (test-only AARs: target/test-classes), and com/android/tools/test_config.properties, from which Robolectric loads the app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
A=$T/aar
rm -rf "$A/x" "$T/generated-sources/r"
mkdir -p "$A/x" "$T/generated-sources/r" "$T/classes/com/android/tools"
res=()
pkgs=()
for f in "$A"/*.aar; do
  d=$A/x/$(basename "$f" .aar)
  mkdir -p "$d"
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -qo "$d/classes.jar" -d "$T/classes"
  fi
  if [ -d "$d/res" ]; then
    # aapt 10 does not know the values tag <id name="x"/> of newer AARs
    { grep -rlE '<id name="[^"]*"' "$d/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# the test-only AARs (androidx.test, which Robolectric loads) go onto the test classpath
mkdir -p "$T/test-classes"
for f in "$T"/aar-test/*.aar; do
  [ -e "$f" ] || continue
  unzip -qo "$f" classes.jar -d "$A/x/test" && unzip -qo "$A/x/test/classes.jar" -d "$T/test-classes"
done
aapt package -f -m --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=queen.independence.photoeditor
PROPS
