#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs onto the class path, jetifies the ones built on the
# old support library, links the app's resources with Debian's aapt into target/resources.ap_ and
# checks that aapt gave every resource of src/main/res the id that src/main/java/com/quasatra/R.java holds.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/pins $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/pins/values $T/generated-sources/r

for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -p "$aar" classes.jar > $T/aar/classes.jar
    if [[ $name != androidx.* ]] && unzip -p $T/aar/classes.jar | grep -ac 'android/support/' >/dev/null; then
        java -cp "$(ls $T/jetifier/*.jar | tr '\n' :)" build/Jetify.java "$aar" $T/aar/$name.jetified.aar
        aar=$T/aar/$name.jetified.aar
    fi
    unzip -qo "$aar" -d $T/aar/$name
    (cd $T/classes && for j in ../aar/$name/classes.jar ../aar/$name/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null; done; true)
done

# aapt v1 reads a stricter XML than the library builds assume.
packages=()
resdirs=()
for d in $T/aar/*/; do
    [ -d "$d/res" ] || continue
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]*") format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g;
        s/<declare-styleable name="[^"]*">.*?<\/declare-styleable>/my $b=$&; my %s; $b=~s{<attr name="([^"]*)"[^>]*?(\/>|>.*?<\/attr>)}{$s{$1}++ ? "" : $&}gse; $b/gse;'
    resdirs+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
    fi
done
# ids that material's layouts use as @id before they declare them
perl -ne 'print "$1\n" while /"\@id\/([A-Za-z0-9_]+)"/g' $(find $T/aar/*/res -name '*.xml') | sort -u \
    | awk 'BEGIN{print "<resources>"} {print "  <item type=\"id\" name=\"" $1 "\"/>"} END{print "</resources>"}' \
    > $T/pins/values/lib_ids.xml

# public.xml: every resource of src/main/res keeps the id that R.java gives it
python3 build/pins.py src/main/java/com/quasatra/R.java src/main/res > $T/pins/values/public.xml

aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M src/main/AndroidManifest.xml -S $T/pins -S src/main/res "${resdirs[@]}" -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

python3 build/pins.py --check src/main/java/com/quasatra/R.java src/main/res $T/generated-sources/r/com/quasatra/R.java
rm $T/generated-sources/r/com/quasatra/R.java

# the certificate of the backend replacement and the truststore the app's JVM trusts
if [ ! -f $T/truststore.p12 ]; then
    names=$(awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' stubs/hosts)
    keytool -genkeypair -keystore $T/backend.p12 -storetype PKCS12 -storepass changeit -alias backend \
        -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=${names}ip:127.0.0.1" >/dev/null 2>&1
    keytool -exportcert -keystore $T/backend.p12 -storepass changeit -alias backend -file $T/backend.cer >/dev/null 2>&1
    keytool -importcert -noprompt -keystore $T/truststore.p12 -storetype PKCS12 -storepass changeit \
        -alias backend -file $T/backend.cer >/dev/null 2>&1
fi
