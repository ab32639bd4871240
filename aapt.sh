#!/bin/bash
# Run by the pom before compiling: puts the AARs' classes on the class path, compiles the app's and
# the AARs' resources with aapt, and writes the test_config.properties that Robolectric reads.
set -e
t=target; mkdir -p $t/classes $t/gen $t/test-classes/com/android/tools
res=(-S src/main/res); pkgs=
for a in $t/aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res)
  [ -s $d/R.txt ] && pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -J $t/gen -F $t/app.ap_ \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:}
javac -nowarn -d $t/classes $(find $t/gen -name R.java ! -path '*/rutlookupchile/*')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.example.rutlookupchile\n' \
  $PWD/$t/app.ap_ $PWD/src/main/AndroidManifest.xml > $t/test-classes/com/android/tools/test_config.properties
