#!/usr/bin/env bash
# Starts the app on its host (Robolectric) with the server stand-in answering from REPLY_FOLDER.
# Usage: scripts/start.sh REPLY_FOLDER [STEPS_FILE]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
exec java -Djdk.net.hosts.file=stubs/hosts -Ddortador.cloud.host=cloud.lamp-gateway.example:8000 -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" standin.AppHost "$@"
