#!/usr/bin/env bash
# Puts each AAR's classes on the class path (<build dir>/classes) and makes R classes and the resource APK.
set -eu
t=${1:-target}
mkdir -p $t/classes $t/generated-sources/r
args=() pkgs=()
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -s "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d $t/classes || [ $? -le 1 ]; }; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
