#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by exec-maven-plugin in generate-sources.
#
# usage: android-res.sh BASEDIR BUILDDIR
#
# 1. unpacks every AAR that maven-dependency-plugin copied to BUILDDIR/aar-files/{main,classes-only,test}/
#    into BUILDDIR/aar/<same>/<groupId>.<artifactId>-<version>/ and extracts the classes of its
#    classes.jar and libs/*.jar into BUILDDIR/classes (main, classes-only) or BUILDDIR/test-classes
#    (test): kotlinc, javac and surefire see them there (kapt is handed them in the POM);
#    META-INF/services files of several jars are merged; the files extracted are listed in
#    BUILDDIR/aar/extracted-*.lst and removed again at the next run;
# 2. runs Debian's aapt over the app's src/main/res plus every main AAR's res/ (app first wins,
#    --auto-add-overlay), generating R.java for the app package and, via --extra-packages, for
#    every library package, and writing the resource APK BUILDDIR/resources.ap_ (the res/ of
#    classes-only AARs is left out);
# 3. writes BUILDDIR/test-classes/com/android/tools/test_config.properties, which Robolectric
#    reads to find the resource APK and the manifest.
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
mkdir -p "$2"
BUILDDIR=$(cd "$2" && pwd)

AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs '$AAPT' and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
if ! command -v unzip >/dev/null 2>&1; then
  echo "android-res.sh: needs unzip: apt-get install -y unzip" >&2
  exit 1
fi
shopt -s nullglob

# --- 1. AARs -------------------------------------------------------------------------------
extract_jar() { # jar destdir servicesdir
  local jar=$1 dest=$2 services=$3 entry
  # remember service registrations (several jars may register the same service interface)
  while IFS= read -r entry; do
    case $entry in */) continue ;; esac
    mkdir -p "$services"
    { unzip -p "$jar" "$entry"; echo; } >> "$services/${entry#META-INF/services/}"
  done < <(unzip -Z1 "$jar" 2>/dev/null | grep '^META-INF/services/' || true)
  unzip -qqo "$jar" -d "$dest"
}

# classes extracted by the previous run (the dependency list may have changed since): remove them
for list in "$BUILDDIR"/aar/extracted-*.lst; do
  dest=$(head -n 1 "$list")
  tail -n +2 "$list" | (cd "$dest" 2>/dev/null && xargs -d '\n' rm -f --) || true
  rm -f "$list"
done

for scope in main classes-only test; do
  case $scope in test) classes=$BUILDDIR/test-classes ;; *) classes=$BUILDDIR/classes ;; esac
  rm -rf "$BUILDDIR/aar/$scope"
  mkdir -p "$BUILDDIR/aar/$scope" "$classes"
  list=$BUILDDIR/aar/extracted-$scope.lst
  echo "$classes" > "$list"
  services=$BUILDDIR/aar/services-${classes##*/}
  [ "$scope" = classes-only ] || rm -rf "$services"
  n=0
  for aar in "$BUILDDIR/aar-files/$scope"/*.aar; do
    dir=$BUILDDIR/aar/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      extract_jar "$jar" "$classes" "$services"
      unzip -Z1 "$jar" | grep -v '/$' >> "$list" || true
    done
    n=$((n + 1))
  done
  if [ -d "$services" ]; then
    mkdir -p "$classes/META-INF/services"
    for f in "$services"/*; do
      # keep service entries that a plain jar dependency may also declare: append, then de-duplicate
      sort -u "$f" | grep -v '^[[:space:]]*$' > "$classes/META-INF/services/$(basename "$f")" || true
      echo "META-INF/services/$(basename "$f")" >> "$list"
    done
  fi
  echo "android-res.sh: unpacked $n $scope AAR(s) into $classes"
done

# --- 2. aapt ------------------------------------------------------------------------------
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
GEN=$BUILDDIR/generated-sources/r
APK=$BUILDDIR/resources.ap_
ASSETS=$BUILDDIR/merged-assets
rm -rf "$GEN" "$ASSETS" "$APK"
mkdir -p "$GEN" "$ASSETS"

manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}
APP_PACKAGE=$(manifest_package "$MANIFEST")

args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK")
# app resources first: with several -S, the first match (left to right) wins
[ -d "$BASEDIR/src/main/res" ] && args+=(-S "$BASEDIR/src/main/res")
[ -d "$BASEDIR/src/main/assets" ] && cp -R "$BASEDIR/src/main/assets/." "$ASSETS/"
# the code also imports these R classes: one id space for all
extra=(com.yjmfrj.pro com.qq.e)
for lib in "$BUILDDIR"/aar/main/*/; do
  lib=${lib%/}
  [ -f "$lib/AndroidManifest.xml" ] || continue
  pkg=$(manifest_package "$lib/AndroidManifest.xml")
  has_res=0
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    args+=(-S "$lib/res"); has_res=1
  fi
  # an R class for each library package that has resources
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && { [ $has_res = 1 ] || [ -s "$lib/R.txt" ]; }; then
    case ":$(IFS=:; echo "${extra[*]:-}"):" in *":$pkg:"*) ;; *) extra+=("$pkg") ;; esac
  fi
  [ -d "$lib/assets" ] && cp -R "$lib/assets/." "$ASSETS/"
done
[ ${#extra[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
[ -n "$(ls -A "$ASSETS")" ] && args+=(-A "$ASSETS")

echo "android-res.sh: $AAPT ${args[*]}"
"$AAPT" "${args[@]}"

# --- 3. Robolectric build-system properties --------------------------------------------------
PROPS_DIR=$BUILDDIR/test-classes/com/android/tools
mkdir -p "$PROPS_DIR"
cat > "$PROPS_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res.sh: wrote $APK; R.java for $APP_PACKAGE and ${#extra[@]} library package(s)"
