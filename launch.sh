#!/usr/bin/env bash
# The app's start: builds, then runs the launcher (test scope: it needs Robolectric) with the
# typed commands on standard input. Maven would swallow that input, so it gets none and java runs it.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.ant.seller.Launcher
