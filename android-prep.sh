#!/bin/sh
# Android build step, after shared/android-build. Run by exec-maven-plugin in generate-sources, cwd = project basedir.
# In:  target/aar-main.txt, target/aar-all.txt (colon-separated AAR paths, Maven order,
#      written by dependency:build-classpath; main = compile+runtime scope, all = + test).
# Out: every AAR unpacked to target/aar/NN-name/; classes.jar + libs/*.jar extracted into
#      target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#      aapt: R.java for the app and for every library package with an R.txt, and
#      target/resources.ap_ (app + library res + compiled manifest);
#      Robolectric's com/android/tools/test_config.properties.
set -eu
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] ||
  { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
# Up to date? Skipping keeps R.java mtimes, so javac doesn't recompile ~18 MB of R sources.
if [ -f $T/resources.ap_ ] && [ -f $T/test-classes/com/android/tools/test_config.properties ] &&
   [ -z "$(find pom.xml "$0" src/main/AndroidManifest.xml src/main/res $T/aar-all.txt -newer $T/resources.ap_ | head -1)" ]; then
  exit 0
fi
MAIN=":$(cat $T/aar-main.txt):"
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
RES="-S src/main/res"   # app first: with aapt v1 the first -S wins on a clash
PKGS=""
i=0
for aar in $(tr ':' ' ' < $T/aar-all.txt); do
  i=$((i+1)); d=$T/aar/$(printf %02d $i)-$(basename "$aar" .aar)   # NN- keeps order, avoids name clashes
  unzip -qo "$aar" -d "$d"
  case "$MAIN" in
    *":$aar:"*) out=$T/classes
                case "$(basename "$aar")" in
                  # androidx.core's attrs clash with support-compat 28: keep only its ids
                  core-1.3.2.aar) rm -rf "$d/res"; mkdir -p "$d/res/values"
                    { echo '<resources>'; sed -n 's/^int id \([^ ]*\) .*/<item type="id" name="\1"\/>/p' "$d/R.txt"; echo '</resources>'; } > "$d/res/values/ids.xml" ;;
                esac
                [ -d "$d/res" ] && RES="$RES -S $d/res"
                [ -s "$d/R.txt" ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" ;;
    *)          out=$T/test-classes ;;
  esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out
  done
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I "$FRAMEWORK_RES" --extra-packages com.dravetix.base$PKGS \
  -J $T/generated-sources/r -F $T/resources.ap_
# libraries' R classes are compiled here once, so javac's reruns see only the app's two
find $T/generated-sources/r -name R.java ! -path '*/com/dravetix/*' > $T/r-lib.txt
javac --release 8 -nowarn -encoding UTF-8 -d $T/classes @$T/r-lib.txt
xargs rm -f < $T/r-lib.txt
# the app keeps its own Manifest.java (the JPUSH_MESSAGE permission) in src
rm -f $T/generated-sources/r/com/dravetix/yizhiniu/Manifest.java
# Robolectric 4.18.1 reads only these three keys; android_resource_apk is the one it needs.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.dravetix.yizhiniu
PROPS
