#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to target/aar/{main,test}.
#  1. unpack each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test AARs: target/test-classes),
#     which Maven puts on the compile and test class paths
#  2. aapt (v1) links src/main/res + every AAR's res/ against framework-res.apk (API 29)
#     -> target/resources.ap_ (loaded by Robolectric) + R.java for the app + one R.java per AAR package
#  3. writes target/test-classes/com/android/tools/test_config.properties, which points Robolectric at them
set -euo pipefail; export LC_ALL=C
BASE=$(cd "${1:?usage: android-res.sh BASEDIR BUILD_DIR PACKAGE}" && pwd); OUT=$(mkdir -p "${2:?}" && cd "$2" && pwd); PKG=${3:?}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-res.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
unjar() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

FW_ATTRS=$OUT/aar/framework-attrs.txt; mkdir -p "$OUT/aar"
aapt dump resources "$FRAMEWORK" | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([^:]*\):.*#\1#p' | sort -u > "$FW_ATTRS"
aapt1_compat() { # rewrite AAR resources (made by aapt2 for a newer SDK) into what aapt v1 + API 29 accept
  for q in "$1"/*-v[0-9]*; do   # res/*-v30 and up use attrs/resources that framework-res 29 lacks: drop them
    [ -d "$q" ] && [ "${q##*-v}" -gt 29 ] 2>/dev/null && rm -rf "$q"
  done
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # <macro> (aapt2 only; material >= 1.7): inline every @macro/NAME, drop the definitions
  { grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1" || true; } |
    sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$1.macros.sed"
  [ -s "$1.macros.sed" ] && find "$1" -name '*.xml' -exec sed -i -E -f "$1.macros.sed" -e 's#<macro name="[^"]+">[^<]*</macro>##g' {} +
  # styleable entries for android: attrs newer than API 29 (android:lStar, API 31, androidx.core >= 1.7): drop them;
  # their R symbols get aliased below (ColorStateListItem_android_lStar -> ColorStateListItem_lStar)
  for a in $(grep -rhoE '<attr name="android:[A-Za-z_]+"' "$1" | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FW_ATTRS"); do
    find "$1" -path '*/values*/*.xml' -exec sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>##g" {} +
  done
}

# support-library-era jars and AARs (target/aar/jetify): Jetifier rewrites android.support.* to AndroidX, as the
# Android build does; jars go into target/classes, AARs are then handled like the others
JET=$OUT/aar/jetify; shopt -s nullglob
if ls "$JET"/*.jar "$JET"/*.aar >/dev/null 2>&1; then
  [ -s "$OUT/jetify-cp.txt" ] || mvn -q -f "$BASE/tools/jetify/pom.xml" dependency:build-classpath -Dmdep.outputFile="$OUT/jetify-cp.txt"
  jetify() { java -cp "$(cat "$OUT/jetify-cp.txt")" "$BASE/tools/jetify/Jetify.java" "$1" "$2" >/dev/null; }
  for j in "$JET"/*.jar; do [ -f "$j" ] && { jetify "$j" "$j.x"; unjar "$j.x" "$OUT/classes"; }; done
  for aar in "$JET"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unjar "$aar" "$d"; jetify "$d/classes.jar" "$d/classes.x"; mv "$d/classes.x" "$d/classes.jar"
  done
fi

res=(-S "$BASE/src/main/res"); libs=()   # aapt v1: the leftmost -S wins, later ones are overlays
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  jetified=(); [ $scope = main ] && jetified=("$JET"/*.aar)
  for aar in "$OUT/aar/$scope"/*.aar "${jetified[@]}"; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}; [ "$(dirname "$aar")" = "$JET" ] || { rm -rf "$d"; unjar "$aar" "$d"; }
    [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
    [ $scope = main ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && { aapt1_compat "$d/res"; res+=(-S "$d/res"); }
    [ -s "$d/R.txt" ] && libs+=("$d")   # has resource symbols: needs its own R class
  done
done
# aapt v1 rejects a forward @id/ reference inside a layout (aapt2 allows it): declare every AAR id up front
mkdir -p "$OUT/aar/ids/values"
{ echo '<resources>'; cat "$OUT"/aar/main/*/R.txt "$JET"/*/R.txt 2>/dev/null | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'; } > "$OUT/aar/ids/values/ids.xml"
res+=(-S "$OUT/aar/ids")

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$BASE/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" --output-text-symbols "$OUT/aar" -F "$OUT/resources.ap_"

# R class of each library: the symbols its own R.txt names, with the final values from the app's R.txt
# (like aapt --extra-packages, which works too but copies all ~5000 symbols into every package: 49 MB of R.java)
for d in "${libs[@]}"; do
  lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -f "$BASE/src/main/java/${lib_pkg//.//}/R.java" ] && continue   # the project's own copy (androidx.cardview) stays
  mkdir -p "$OUT/generated-sources/r/${lib_pkg//.//}"
  awk -v pkg="$lib_pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)   # kept: the library placeholder (only for dropped v30+ resources)
      if (k in val) v = val[k]
      else { n = $3; if (sub(/_android_/, "_", n) && (($2 " " n) in val)) v = val[$2 " " n] }
      if (!seen[k]++) body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$OUT/aar/R.txt" "$d/R.txt" > "$OUT/generated-sources/r/${lib_pkg//.//}/R.java"
done

mkdir -p "$OUT/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$BASE/src/main/AndroidManifest.xml" "$OUT/resources.ap_" "$PKG" > "$OUT/test-classes/com/android/tools/test_config.properties"
