#!/usr/bin/env bash
# Beendet den von scripts/start.sh gestarteten WildFly (PID aus target/wildfly.pid).
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
PID_FILE="$ROOT/target/wildfly.pid"

if [ ! -f "$PID_FILE" ]; then
    echo "WildFly laeuft nicht"
    exit 0
fi
pid="$(cat "$PID_FILE")"
if kill -0 "$pid" 2>/dev/null; then
    kill "$pid"
    for _ in $(seq 1 60); do
        kill -0 "$pid" 2>/dev/null || break
        sleep 1
    done
    if kill -0 "$pid" 2>/dev/null; then
        kill -9 "$pid"
    fi
fi
rm -f "$PID_FILE"
echo "WildFly beendet"
