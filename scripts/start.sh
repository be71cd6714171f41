#!/usr/bin/env bash
# Starts the app on its host (Robolectric) with the server stand-in answering from REPLY_FOLDER.
# Usage: scripts/start.sh REPLY_FOLDER [STEPS_FILE]   (paths as seen from where it is run)
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
(cd "$here" && mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null)
exec java -Djdk.net.hosts.file="$here/stubs/hosts" -Ddortador.cloud.host=cloud.lamp-gateway.example:8000 \
  -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$here/target/test-classes:$here/target/classes:$(cat "$here/target/cp.txt")" standin.AppHost "$@"
