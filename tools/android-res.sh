#!/bin/sh
# Prepares the Android parts of the build, run by Maven in generate-sources (see pom.xml):
# each AAR that Maven copied to target/aar is unpacked there, its classes go into target/classes,
# which both compilers and the tests have on their class path, and Debian's aapt links src/main/res with the AARs' res into the R
# classes and the resource APK that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/src   # gathered anew by maven-resources-plugin right after this
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res="-S src/main/res"
pkgs="app.addons"
for a in $t/aar/*.aar; do
  d=${a%.aar}/
  if [ ! "$d".unpacked -nt "$a" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$a")") && touch "$d".unpacked
    # this aapt knows <item type="id">, not the newer <id> tag
    [ -d "$d"res/values ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d"res/values/*.xml
    # ActionBarSherlock declares attrs that AppCompat declares too, in other formats: its own
    # declarations go, so both share AppCompat's (ABS's values fit them)
    case $d in *actionbarsherlock/) sed -i -e '/^    <attr name="background"/d' \
      -e '/<attr name="\(navigationMode\|displayOptions\|actionBarSize\)"[^/]*>$/,/<\/attr>/{/<attr name=/!d;s|<attr name="\([^"]*\)".*|<attr name="\1" />|}' \
      -e 's#<attr name="\(windowMinWidthMajor\|windowMinWidthMinor\)" format="[^"]*" />#<attr name="\1" />#' "$d"res/values/values.xml;; esac
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && (cd $t/classes && jar xf "../../$j" && rm -rf META-INF/MANIFEST.MF)
  done
  [ -d "$d"res ] && res="$res -S ${d}res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ -d "$d"res ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $t/generated-sources/r -F $t/resources.ap_
b=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$b/$t/resources.ap_
android_merged_manifest=$b/src/main/AndroidManifest.xml
android_merged_assets=$b/src/main/assets
android_custom_package=com.talmetec.ixvezo
P
