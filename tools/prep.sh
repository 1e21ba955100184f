#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven fetched into target/aars, puts their
# classes into target/classes (seen by javac and the tests), makes Debian's aapt accept their
# resources, and builds R.java for the app and each AAR package plus target/resources.ap_ for Robolectric.
# The app's assets and the AARs' (the FontAwesome font) are merged into target/assets.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/u $T/assets
cp -r src/main/assets/. $T/assets/
S=""; P=""
for f in $T/aars/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); u=$T/u/$n
  if [ ! -d "$u" ]; then
    mkdir -p "$u"; (cd "$u" && unzip -oq "$(realpath "../../../$f")")
    [ -f "$u/classes.jar" ] && (cd $T/classes && unzip -oq "../u/$n/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
    # Debian's aapt (v1) rejects three aapt2-era forms found in AAR resources.
    [ -f "$u/res/values/values.xml" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$u/res/values/values.xml"
    [ -d "$u/res" ] && find "$u/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  [ -d "$u/assets" ] && cp -r "$u/assets/." $T/assets/
  if [ -d "$u/res" ] && [ -n "$(ls -A "$u/res")" ]; then
    S="$S -S $u/res"
    P="$P:$(grep -o 'package="[^"]*"' "$u/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
# Debian's aapt knows manifest flag names only up to API 29 (foregroundServiceType "specialUse" is
# API 34), so it compiles a copy without that attribute; Robolectric reads the manifest itself.
mkdir -p $T/aapt && sed -E 's#android:foregroundServiceType="[^"]*"##' src/main/AndroidManifest.xml > $T/aapt/AndroidManifest.xml
aapt package -f -m -J $T/generated-sources/r -M $T/aapt/AndroidManifest.xml -S src/main/res -A $T/assets $S \
  --auto-add-overlay --extra-packages "${P#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
