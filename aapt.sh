#!/bin/bash
# Puts the classes of each AAR on the class path and builds R.java and the resource apk
# from src/main/res, the stand-ins' stubs/res and every AAR's res.
set -e
t=$PWD/target
mkdir -p $t/classes $t/generated-sources/r
res=() pkgs=(me.iwf.photopicker com.shuyu.gsyvideoplayer)
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf $a)
  [ -f $d/classes.jar ] && (cd $t/classes && jar xf $d/classes.jar)
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && jar xf $j); done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); fi
done
[ -d stubs/res ] && res=(-S stubs/res "${res[@]}")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages $extra} -F $t/resources.ap_
