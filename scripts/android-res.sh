#!/bin/bash
# Called by maven-antrun-plugin in the initialize phase, after maven-dependency-plugin copied every AAR
# to $TARGET/aar-files/<groupId>.<artifactId>.aar.
#  0. unzips each AAR into $TARGET/aars/<groupId>.<artifactId>/
#  1. copies each AAR's classes.jar (and libs/*.jar) into $TARGET/classes, so kotlinc, javac and surefire see them
#  2. runs Debian's aapt (API-29 framework-res) to make R.java for the app package and every library package,
#     and a resources apk with the app's assets
#  3. writes com/android/tools/test_config.properties for Robolectric
#  4. compiles src/main/aidl with Debian's aidl into $TARGET/generated-sources/aidl
set -euo pipefail
BASE=$1; TARGET=$2
AARS=$TARGET/aars
AAR_FILES=$TARGET/aar-files
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
STAMP=$TARGET/.android-res.stamp

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$GEN"

AIDL_OUT=$TARGET/generated-sources/aidl
rm -rf "$AIDL_OUT"; mkdir -p "$AIDL_OUT"
if [ -d "$BASE/src/main/aidl" ]; then
  command -v aidl >/dev/null || { echo "aidl missing: apt-get install -y aidl" >&2; exit 1; }
  find "$BASE/src/main/aidl" -name '*.aidl' -print0 | xargs -0 -r aidl --lang=java -I"$BASE/src/main/aidl" -o"$AIDL_OUT"
fi

# skip when nothing changed since the last run
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -z "$(find "$MANIFEST" "$BASE/src/main/res" "$BASE/src/main/assets" "$AAR_FILES" "$BASE/pom.xml" "$0" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi

rm -rf "$AARS"; mkdir -p "$AARS"
for f in "$AAR_FILES"/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done

EXTRA_RES=$TARGET/aapt-extra-res
rm -rf "$EXTRA_RES"; python3 "$BASE/scripts/fix-aar-res.py" "$AARS" "$EXTRA_RES"

RES_ARGS=()
[ -d "$BASE/src/main/res" ] && RES_ARGS+=(-S "$BASE/src/main/res")
RES_ARGS+=(-S "$EXTRA_RES")
PKGS=()
if [ -d "$AARS" ]; then
  for d in "$AARS"/*/; do
    d=${d%/}
    # classes
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' 'META-INF/*.version' -d "$TARGET/classes"; fi
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' 'META-INF/*.version' -d "$TARGET/classes"; done; fi
    # resources
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
    if [ -f "$d/AndroidManifest.xml" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  done
fi
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  -J "$GEN" -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -I "$FRAMEWORK" -F "$APK"
set +x

PROPS_DIR=$TARGET/test-classes/com/android/tools
mkdir -p "$PROPS_DIR"
cat > "$PROPS_DIR/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
P
touch "$STAMP"
