#!/bin/bash
# The start: builds the game, then runs it under Robolectric, reading host commands from standard input
# (frames N, tap X Y, drag X1 Y1 X2 Y2, back, click NAME, type TEXT, screen, quit); what the game logs goes to
# target/start-stderr.log. UPGRADE='mayClose;url;title;content;contentAlt;md5' makes the update stand-in report an upgrade.
# Example:
#   printf 'frames 100\nscreen\ntap 400 240\nframes 30\nscreen\n' | ./start.sh
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2
exec java ${UPGRADE:+"-Dupgrade=$UPGRADE"} -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:target/aar/classes.jar:$(cat target/classpath.txt)" \
  com.jallatro.car3d4.track.Start 2>target/start-stderr.log
