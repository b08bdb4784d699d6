#!/bin/bash
# Run by exec-maven-plugin (generate-sources) after maven-dependency-plugin has
# copied every AAR dependency to target/aar/*.aar. It
#  0. jetifies the AARs from outside AndroidX (android.support.* -> androidx.*);
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar)
#     into target/classes, so kotlinc, javac and surefire all see them;
#  2. runs aapt over the app's res/ plus every AAR's res/: R.java for the app
#     package and for every library package, and target/app.ap_ for Robolectric;
#  3. compiles the R classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/r-src src/main/assets
S=() PKGS=()
if [ -n "${1:-}" ]; then
  J=(); for a in $(ls $T/aar/*.aar | grep -v -e '/androidx\.' -e '/com\.google\.android\.'); do J+=("$a" "$a.jetified"); done
  if [ ${#J[@]} -gt 0 ]; then
    java -cp "$1" tools/Jetify.java "${J[@]}"
    for ((i=0; i<${#J[@]}; i+=2)); do mv "${J[i+1]}" "${J[i]}"; done
  fi
fi
for a in $(ls $T/aar/*.aar | sort); do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  # AAPT2-only syntax that Debian's aapt (v1) rejects: <id name=..> and a format on android: attrs
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
  # ... and forward references to ids declared later in a layout (aapt v1 wants @+id)
  [ -d "$d/res" ] && find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $T/classes
  done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
rm -f $T/classes/META-INF/MANIFEST.MF
# Debian's aapt refuses asset names outside ASCII (extraData/<category>.json): it packages a copy
# without them, and `jar` adds them to the package afterwards (jar marks their names UTF-8)
U=$(cd src/main && find assets -type f | LC_ALL=C grep '[^ -~]' || true)
rm -rf $T/assets && cp -r src/main/assets $T/assets && (cd $T && rm -f $U)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A $T/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/r-src -F $T/app.ap_
[ -z "$U" ] || (cd src/main && jar -uMf ../../$T/app.ap_ $U)
javac -nowarn -d $T/classes $(find $T/r-src -name R.java)
