#!/bin/bash
# Runs during the Maven build (generate-sources): unpacks the AARs that Maven copied, puts every unpacked AAR's classes.jar into
# target/classes, and has Debian's aapt make R (the app's package com.asfinpe, the CMS SDK's
# com.selbetix.ubercms_bc_sdk and each library's package) and the resource APK target/resources.apk
# from src/main/res, src/main/AndroidManifest.xml and the libraries' resources.
set -euo pipefail
base=$1
framework=$2
target=$base/target
mkdir -p "$target/classes" "$target/generated-sources/r"
for file in "$target"/aar-files/*.aar; do
  dir=$target/aar/$(basename "$file" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$file" -d "$dir"
  fi
done
res_args=()
packages=com.selbetix.ubercms_bc_sdk
for aar in "$target"/aar/*/; do
  if [ -f "$aar/classes.jar" ]; then
    unzip -qo "$aar/classes.jar" -d "$target/classes"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt v1 takes no <id name="x"/> in values files
    find "$aar/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$aar/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -n "$package" ]; then
    packages=$packages:$package
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.apk" \
  --extra-packages "$packages"
