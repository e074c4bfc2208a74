#!/usr/bin/env bash
# Run by Maven before compiling. Google's POMs name AARs as jars, so the AndroidX libraries in
# android-libraries.txt (group:artifact:version:type) are copied by name, without transitives, to
# target/aar. Their classes go into target/classes with an R class per AAR package from its R.txt
# (its ids serve as view tags only, one per name), and aapt packages the app's resources into
# target/app.ap_ for Robolectric.
set -eu
cd "$(dirname "$0")"
if [[ ! -d target/aar ]]; then
    while read -r artifact; do
        mvn -B -q org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy \
            -Dartifact="$artifact" -DoutputDirectory=target/aar-download
    done < android-libraries.txt
    mv target/aar-download target/aar
fi
out=target/classes
mkdir -p "$out" target/r
for f in target/aar/*; do
    if [[ $f == *.jar ]]; then unzip -qo "$f" -d "$out"; continue; fi
    d=target/r/$(basename "$f" .aar)
    unzip -qo "$f" classes.jar R.txt AndroidManifest.xml -d "$d" || true
    unzip -qo "$d/classes.jar" -d "$out"
    package=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    if [[ -s $d/R.txt ]]; then
        mkdir -p "target/r/src/$package"
        { echo "package $package"; cat "$d/R.txt"; } > "$d/R.in"
    fi
done
awk 'function finish() { if (out) { if (t) print "}" > out; print "}" > out; close(out) } }
    FNR == 1 { finish(); out = "target/r/src/" $2 "/R.java"; t = ""
        print "package " $2 "; public final class R {" > out; next }
    $2 != t { if (t) print "}" > out; t = $2; print "public static final class " t " {" > out }
    { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
        if ($1 == "int" && $2 != "styleable") {
            if (!(($2 "/" $3) in id)) id[$2 "/" $3] = ++n
            v = sprintf("0x7e%06x", id[$2 "/" $3])
        }
        print "public static " $1 " " $3 " = " v ";" > out }
    END { finish() }' target/r/*/R.in
javac -nowarn -d "$out" $(find target/r/src -name R.java)
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res \
    -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
