#!/usr/bin/env bash
# Unpacks the AARs and the PullToRefresh apklib that Maven copied, puts their classes on the class
# path and makes R (and the resource table Robolectric reads) with Debian's aapt.
set -euo pipefail
base=$1
target=$2
fwres=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$fwres" ] || { echo "$fwres missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # dir-of-aars classes-dir
  local dir=$1 classes=$2
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -e "$aar" ] || continue
    local out=${aar%.aar}
    rm -rf "$out"; mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    [ -f "$out/classes.jar" ] && unzip -q -o "$out/classes.jar" -d "$classes"
    for jar in "$out"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

ptr="$target/apklib/pulltorefresh"
rm -rf "$ptr"; mkdir -p "$ptr"
unzip -q -o "$target"/aars/main/*pulltorefresh*.apklib -d "$ptr"

res=(-S "$base/src/main/res")
packages=()
assets="$target/assets"
rm -rf "$assets"; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for lib in "$target"/aars/main/*/ "$ptr/"; do
  [ -d "$lib/res" ] && res+=(-S "$lib/res")
  [ -d "$lib/assets" ] && cp -r "$lib/assets/." "$assets/"
  if [ -f "$lib/AndroidManifest.xml" ] && { [ ! -f "$lib/R.txt" ] || [ -s "$lib/R.txt" ]; } && [ -d "$lib/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done

rdir="$target/generated-sources/r"
rm -rf "$rdir"; mkdir -p "$rdir"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fwres" \
  "${res[@]}" -A "$assets" --extra-packages "$extra" -J "$rdir" -F "$target/resources.ap_"

# javac must not see a class twice: drop what src/main/java already holds
(cd "$rdir" && find . -name '*.java') | while read -r f; do
  if [ -f "$base/src/main/java/$f" ]; then rm "$rdir/$f"; fi
done
