#!/usr/bin/env bash
# AAR + aapt step of the Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that maven-dependency-plugin copied into <build>/aar-files/{main,test}
#     into <build>/aar/<group.artifact-version>/ (resp. <build>/aar-test/...)
#  2. puts each AAR's classes.jar and libs/*.jar onto the class path by unzipping them into
#     <build>/classes (main AARs) or <build>/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  3. runs Debian's aapt (v1) on src/main/res (base) + every AAR's res/ (overlays), against
#     framework-res.apk, writing R.java for the app package and (via --extra-packages) for the
#     package of every AAR's AndroidManifest.xml into <build>/generated-sources/r, and the
#     resource apk <build>/resources.ap_ (found by Robolectric through test_config.properties)
# Usage: aapt-build.sh <project basedir> <project build directory>
set -euo pipefail
BASE="$1"
OUT="$2"
AAPT="${AAPT:-aapt}"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
GEN="$OUT/generated-sources/r"

command -v "$AAPT" >/dev/null || { echo "aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

# $1 = dir with *.aar, $2 = where to unpack them, $3 = where their classes go
unpack_aars() {
  local src="$1" dst="$2" classes="$3" aar name jar
  rm -rf "$dst"
  mkdir -p "$dst" "$classes"
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dst/$name"
    for jar in "$dst/$name/classes.jar" "$dst/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null
    done
  done
  # copy-dependencies re-copies next time: this keeps the set equal to the current dependencies
  rm -rf "$src"
}

manifest_package() {  # prints the package attribute of an AndroidManifest.xml
  tr '\n\r\t' '   ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

# aapt2 (which built the AARs) writes <id name="x"/>; aapt v1 only knows <item type="id" name="x"/>
aapt1_compat() {
  find "$1" -path '*/res/values*' -name '*.xml' -print0 |
    xargs -0 -r sed -i -E 's#<id[[:space:]]+name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
}

unpack_aars "$OUT/aar-files/main" "$OUT/aar" "$OUT/classes"
aapt1_compat "$OUT/aar"
unpack_aars "$OUT/aar-files/test" "$OUT/aar-test" "$OUT/test-classes"

APP_PKG="$(manifest_package "$MANIFEST")"
args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$GEN" -F "$OUT/resources.ap_"
      -S "$BASE/src/main/res")
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")

extra=""
for d in "$OUT"/aar/*/; do
  [ -d "$d" ] || continue
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p="$(manifest_package "$d/AndroidManifest.xml")"
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ ":$extra:" != *":$p:"* ]]; then
      extra="${extra:+$extra:}$p"
    fi
  fi
done
[ -n "$extra" ] && args+=(--extra-packages "$extra")

rm -rf "$GEN"
mkdir -p "$GEN"
echo "aapt: app package $APP_PKG; extra packages: ${extra:-none}"
"$AAPT" "${args[@]}"
