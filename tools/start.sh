#!/usr/bin/env bash
# The start command: tools/start.sh host|sonews [file of command lines]
# Builds, then runs the named app under Robolectric (stand-in server first) and answers command lines from the file or
# from standard input: show | tap KEY | touch KEY | type KEY TEXT | back | wait MS | png FILE | push TEXT.
set -e
app=${1:?usage: tools/start.sh host|sonews [file]}; shift
cd "$(dirname "$0")/.."
mvn -q -B -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Xmx3g \
  -cp "target/test-classes:target/classes:target/aar/test-classes:target/apps/$app/config:$(cat target/test-cp.txt)" driver.Start "$@"
