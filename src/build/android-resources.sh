#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and makes R and the resources apk with Debian's aapt.
# Run by Maven (maven-antrun-plugin) in generate-sources; $1 is framework-res.apk.
set -euo pipefail
fw="$1"
t=target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"
unpack() { # aar dir, classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    x="$t/aar-x/$(basename "$aar" .aar)"
    if [ "$1" != "$t/aar" ] && [ -e "$t/aar/$(basename "$aar")" ]; then continue; fi
    if [ ! -f "$x.done" ]; then
      mkdir -p "$x"; unzip -qo "$aar" -d "$x"
      if [ -f "$x/classes.jar" ]; then unzip -qo "$x/classes.jar" -d "$2" -x 'META-INF/*'; fi
      for j in "$x"/libs/*.jar; do if [ -e "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*'; fi; done
      touch "$x.done"
    fi
  done
}
unpack "$t/aar" "$t/classes"
unpack "$t/aar-test" "$t/test-classes"
apk="$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$apk
android_custom_package=com.nornezo.traditional
P
if [ -f "$apk" ] && [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res src/main/assets -newer "$apk" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(); pkgs=()
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  x="$t/aar-x/$(basename "$aar" .aar)"
  [ -d "$x/res" ] && args+=(-S "$x/res")
  if [ -s "$x/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  "${assets[@]}" -I "$fw" -J "$t/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$apk"
