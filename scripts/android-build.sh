#!/usr/bin/env bash
# Build steps Maven has no plugin for (run by exec-maven-plugin in generate-sources, from the project root):
# 1. the classes of the unpacked AARs put into target/classes, so that they stand on the compile and test class
#    paths (Maven puts no AAR on a class path);
# 2. resources compiled and linked with Debian's aapt2 into target/app.apk (which Robolectric loads), with R
#    generated for the app and every library package, and the code's numeric ids kept by src/main/stable-ids.txt;
# 3. the native DjVu library stubs/atdjvu compiled with gcc into target/native/libatdjvu.so.
set -euo pipefail
T=target
AAR=$T/aar
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aapt/compiled $T/generated-sources/r $T/native
exec 9> $T/.android-build.lock
flock 9

newer() { # true when $1 is missing or older than any file under the other arguments
  [ ! -e "$1" ] && return 0
  [ -n "$(find "${@:2}" -newer "$1" -type f 2>/dev/null | head -n 1)" ]
}

# 1. Library classes
for aar in $AAR/*.aar; do
  [ "$aar" -nt "${aar%.aar}" ] && rm -rf "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
if newer $T/classes/.android-libs $AAR/*.aar; then
  for jar in $AAR/*/classes.jar $AAR/*/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d $T/classes -x 'META-INF/*'
  done
  touch $T/classes/.android-libs
fi

# 2. Resources
if newer $T/app.apk $AAR src/main/res src/main/AndroidManifest.xml src/main/stable-ids.txt scripts; then
  # android:lStar (API 31) is missing from Debian's API 29 framework-res.apk: a tiny package gives it its real id.
  L=$T/aapt/lstar
  mkdir -p $L/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $L/AndroidManifest.xml
  echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101055d"/></resources>' > $L/res/values/values.xml
  aapt package -f -x -M $L/AndroidManifest.xml -S $L/res -F $L/lstar.apk
  libs=() packages=()
  for dir in $AAR/*/; do
    dir=${dir%/}
    name=$(basename "$dir")
    [ -d "$dir/res" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # Debian's aapt2 knows neither <macro> resources nor folders for API 31 and later: inline the one, drop the other.
    rm -rf $T/aapt/res/$name && mkdir -p $T/aapt/res/$name && cp -r "$dir/res/." $T/aapt/res/$name/
    find $T/aapt/res/$name -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
    python3 scripts/inline-macros.py $T/aapt/res/$name
    aapt2 compile --dir $T/aapt/res/$name -o $T/aapt/compiled/$name.zip
    libs+=(-R $T/aapt/compiled/$name.zip)
  done
  aapt2 compile --dir src/main/res -o $T/aapt/compiled/app.zip
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt2 link -I $FRAMEWORK -I $L/lstar.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    --stable-ids src/main/stable-ids.txt --java $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" "${libs[@]}" -R $T/aapt/compiled/app.zip -o $T/app.apk
fi

# 3. Native library
if [ -f stubs/atdjvu/atdjvu.c ] && newer $T/native/libatdjvu.so stubs/atdjvu; then
  JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" stubs/atdjvu/atdjvu.c \
    -o $T/native/libatdjvu.so $(pkg-config --cflags --libs ddjvuapi) -lpthread
fi
