#!/bin/bash
# Run by Maven (antrun, generate-sources) after maven-dependency-plugin copied every AAR, direct and
# transitive, to target/aar/main (compile/runtime scope), target/aar/provided (provided scope: classes
# only, no resources) and target/aar/test (test scope).
#  1. unpacks each AAR to target/aar/<scope>/<name>/ and its classes.jar + libs/*.jar into
#     target/classes (main, provided) or target/test-classes (test), which are on Maven's class paths;
#  2. packages app res + every AAR's res with aapt v1 (Debian's aapt, -I Debian's framework-res.apk):
#     target/generated-sources/r/**/R.java for the app package and every AAR package whose R is
#     referred to, and target/resources.ap_ (compiled res + manifest, assets);
#  3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
# The app's manifest is used as it is: the AARs' manifests are not merged into it.
# Needs: bash, unzip, perl, aapt, android-framework-res (apt-get install unzip aapt android-framework-res).
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
excludes=${2:-}
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# the compilers read src/main/java through this copy, less the paths the pom keeps out of the build
rm -rf target/src-main; mkdir -p target; cp -r src/main/java target/src-main
for path in $excludes; do rm -rf "target/src-main/$path"; done

for scope in main provided test; do
  classes=target/classes; [ $scope = test ] && classes=target/test-classes
  mkdir -p "$classes"
  for aar in target/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
  done
done

# aapt v1 does not know two aapt2 spellings used in newer AARs' values; rewrite them to equivalents:
#   <id name="x"/>                    (lifecycle 2.3, savedstate 1.1, ...) -> <item type="id" name="x"/>
#   <attr format="f" name="android:x"/> inside declare-styleable (constraintlayout 2.x) -> no format
for values in target/aar/main/*/res/values*/*.xml; do
  [ -e "$values" ] || continue
  sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$values"
done

# R classes: one for each AAR package that some AAR's classes (pkg/R$...) or the app's sources
# (pkg.R.) refer to, not all ~30
referenced=$( (for jar in target/aar/main/*/classes.jar target/aar/main/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -p "$jar"; fi; done | grep -a -o '[A-Za-z0-9_/$]*/R\$'
  { grep -rhoE '[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.' src/main/java || true; } | sed 's#\.R\.$#/R$#; s#\.#/#g') | sort -u)
res_dirs=(-S src/main/res)   # leftmost -S wins; the AARs' res come after it as overlays
packages=()
for dir in target/aar/main/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
  package=$(manifest_package "$dir/AndroidManifest.xml")
  if grep -qF "${package//.//}/R\$" <<<"$referenced"; then packages+=("$package"); fi
done

assets=src/main/assets
if [ ! -d $assets ]; then assets=target/no-assets; mkdir -p $assets; fi
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_dirs[@]}" -A $assets \
  -I "$framework_res" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_
# aapt's R.java is ~85% javadoc (1.3 MB per package here): drop it, javac is 3x faster
find target/generated-sources/r -name R.java -exec perl -0pi -e 's#/\*\*.*?\*/##gs' {} +

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$assets
android_custom_package=$(manifest_package src/main/AndroidManifest.xml)
EOF
