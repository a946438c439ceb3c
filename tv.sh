#!/bin/sh
# The start (README, "Start"): builds, then runs the app as a TV would under Robolectric, with the
# backend stand-in on a free loopback port (com.rendalor.tv.TvHost). Remote-control keys come
# from standard input, one a line: up down left right ok back home menu del, "wait N" (seconds of app
# time), "shot [file]" (a PNG of the screen). Example: printf 'ok\nwait 3\nshot\n' | ./tv.sh
set -e
cd "$(dirname "$0")"
build() { mvn -q -B "$@" test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test </dev/null >&2; }
build -o || build
exec java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  org.junit.runner.JUnitCore com.rendalor.tv.TvHost
