#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml). Makes one `mvn test`
# do what the Android Gradle plugin would do for a Robolectric unit test:
#   1. unzip every AAR listed in target/aar-main.txt / target/aar-test.txt
#      (written just before by dependency:build-classpath);
#      main AARs: classes.jar (+ libs/*.jar) -> target/classes
#      test AARs: classes.jar (+ libs/*.jar) -> target/test-classes
#   2. aapt (v1): R.java for the app package and for every main AAR that has res/,
#      plus a binary resources apk (compiled manifest + resources.arsc + res/)
#   3. target/test-classes/com/android/tools/test_config.properties for Robolectric
#   main AARs of the groups in android.classesOnlyGroupIds (target/aar-classes-only.txt):
#      classes.jar (+ libs/*.jar) -> target/classes, their res/ is NOT used
# Usage: android-prepare.sh <project basedir> <project build dir> [extra R packages, ':'-separated]
set -euo pipefail

BASE=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
EXTRA_R_PACKAGES=${3-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
AAR_DIR=$OUT/aar
GEN=$OUT/generated-sources/r
APK=$OUT/android-resources.apk
CLASSES=$OUT/classes
TEST_CLASSES=$OUT/test-classes
CONFIG=$TEST_CLASSES/com/android/tools/test_config.properties

command -v "$AAPT" >/dev/null || { echo "android-prepare: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$AAR_DIR" "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$CLASSES" "$TEST_CLASSES" "$(dirname "$CONFIG")"

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

APP_PACKAGE=$(manifest_package "$MANIFEST")
RES_ARGS=()
EXTRA_PACKAGES=()
n=0

# $1 = list file from dependency:build-classpath (paths separated by ':'), $2 = where classes go, $3 = main|test
unpack_list() {
  local list=$1 dest=$2 kind=$3 aar name dir pkg jar
  [ -s "$list" ] || return 0
  while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    name=$(basename "$aar" .aar)
    # numbered: two different AARs may share a file name (android.arch.core:runtime and
    # android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
    dir=$AAR_DIR/$(printf '%03d' "$n")-$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      if [ "$kind" = classes-only ]; then
        # -n: never overwrite. androidx core 1.0.0 also ships android.support.v4.{os,app}.* AIDL
        # stubs, android.support.v4.graphics.drawable.IconCompatParcelizer and
        # androidx.core.graphics.drawable.IconCompatParcelizer, which support-compat 28 has too
        # (its IconCompatParcelizer works on android.support.v4...IconCompat): keep the support ones.
        unzip -q -n "$jar" -d "$dest"
      else
        unzip -q -o "$jar" -d "$dest"
      fi
    done
    if [ "$kind" = main ] && [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      RES_ARGS+=(-S "$dir/res")
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      case " ${EXTRA_PACKAGES[*]-} " in *" $pkg "*) ;; *) EXTRA_PACKAGES+=("$pkg") ;; esac
    fi
  done < <(tr ':' '\n' < "$list")
}

unpack_list "$OUT/aar-main.txt" "$CLASSES" main
unpack_list "$OUT/aar-classes-only.txt" "$CLASSES" classes-only
unpack_list "$OUT/aar-test.txt" "$TEST_CLASSES" test

# R.java of the merged table also for these packages (code of a classes-only AAR that reads its R)
if [ -n "$EXTRA_R_PACKAGES" ]; then
  IFS=: read -r -a extra <<< "$EXTRA_R_PACKAGES"
  for pkg in "${extra[@]}"; do
    case " ${EXTRA_PACKAGES[*]-} " in *" $pkg "*) ;; *) EXTRA_PACKAGES+=("$pkg") ;; esac
  done
fi

ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")
EXTRA_ARGS=()
if [ ${#EXTRA_PACKAGES[@]} -gt 0 ]; then
  EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${EXTRA_PACKAGES[*]}")")
fi

# The app's res must be the first -S: aapt1 treats every later -S as an overlay of the first,
# the first match wins, and --auto-add-overlay lets the overlays add new resources.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -S "$RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  -F "$APK" \
  "${EXTRA_ARGS[@]}"

# the app keeps its own checked-in Manifest.java (src/main/java); drop aapt's copy
rm -f "$GEN/$(echo "$APP_PACKAGE" | tr . /)/Manifest.java"

cat > "$CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: $n AARs, R for $APP_PACKAGE ${EXTRA_PACKAGES[*]-}"
