#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied
# every AAR to target/aar/<artifactId>.aar (test-only AARs to target/aar-test/).
#  1. each AAR's classes.jar (+ libs/*.jar) -> target/classes (test-only ones -> target/test-classes)
#  2. aapt: src/main/res + every AAR's res -> target/generated-sources/r/**/R.java
#     (app package + every library package that has resources) and target/resources.ap_
#     (Robolectric's android_resource_apk)
set -eu
base=$1; T=$2
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=""; pkgs=""
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  case "$a" in "$T"/aar-test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  case "$a" in "$T"/aar-test/*) continue ;; esac
  if [ -d "$d/res" ]; then
    # aapt 1 rejects a format on an android: attr inside <declare-styleable> (constraintlayout 2.x)
    # and the short <id name=".."/> form (lifecycle 2.3+, savedstate 1.1+)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    # aapt 1 needs an id declared (@+id) before any plain @id reference to it (material 1.4+ layouts)
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res="$res -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    pkgs="$pkgs${pkgs:+:}$p"
  fi
done
# assets: src/main/assets plus the content database made from src/main/sql/japaneses.sql
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$T/assets/"
python3 -c 'import sqlite3, sys; sqlite3.connect(sys.argv[2]).executescript(open(sys.argv[1], encoding="utf-8").read())' \
  "$base/src/main/sql/japaneses.sql" "$T/assets/japaneses.db"
assets="-A $T/assets"
# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res $assets \
  -I "$FW" -J "$T/generated-sources/r" ${pkgs:+--extra-packages "$pkgs"} \
  -F "$T/resources.ap_"
