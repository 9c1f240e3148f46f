#!/bin/bash
# The start command (README): builds the app, starts stubs/server with its sample data on 127.0.0.1, runs the app in
# Robolectric from its manifest (com.rendadex.zero.start.ZeroStart), prints the texts on the first screen and saves a
# screenshot to target/start.png. PORT picks the server's port (default 8080).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
mvn -B -q clean test-compile
python3 stubs/server/server.py "$port" stubs/server/data &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=ZeroStart -Dzero.server="http://127.0.0.1:$port/"
