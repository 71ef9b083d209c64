#!/bin/bash
# Builds the app and starts it under Robolectric as Android would; it reads commands from standard
# input, one a line, and prints the screen after each (README, "Start the app").
set -euo pipefail
cd "$(dirname "$0")"
plain() { sed 's/\x1b\[[0-9;]*m//g'; }
mvn -B -q -DskipTests test-compile dependency:build-classpath \
  -Dmdep.outputFile=target/start.classpath -Dmdep.includeScope=test 2>&1 | plain | grep . >&2 || true
repo=$(mvn -B -q help:evaluate -Dexpression=settings.localRepository -DforceStdout 2>/dev/null | plain)
exec java -Djava.security.manager=allow -Drobolectric.usePreinstrumentedJars=false -Drobolectric.bindRealServices=true \
  -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=9 -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=9 \
  -Drobolectric.offline=true -Drobolectric.dependency.dir="$repo/org/robolectric/android-all/15-robolectric-14663667-2" \
  -cp "target/test-classes:target/classes:$(cat target/start.classpath)" cloud.quanerel.start.Start
