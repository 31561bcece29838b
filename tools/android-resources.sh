#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aars (the build directory, argument 1) (classes into target/classes, res into
# target/aar/NAME/res) and runs Debian's aapt to make R for the app, its own R packages and every AAR.
set -euo pipefail
T=$(realpath -m "${1:-target}")
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
res_args=(-S src/main/res)
pkgs=(cn.solnoto.banma.account cn.solnoto.banma.bmhome cn.solnoto.banma.bmshare cn.solnoto.banma.pay cn.solnoto.bmbase cn.solnoto.qiniu p.chuaxian.skybase)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$T/classes" && jar xf "$dir/classes.jar"); fi
    rm -rf "$T/classes/META-INF"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
