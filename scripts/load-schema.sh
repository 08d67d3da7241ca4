#!/usr/bin/env bash
# Loads the program's schema (src/main/resources/schema.sql) into an empty database: scripts/load-schema.sh [dbName]
set -euo pipefail
cd "$(dirname "$0")/.."
db=${1:-dever}
schema=src/main/resources/schema.sql
[ -f "$schema" ] || exit 0
PGPASSWORD='<initial-db-password>' psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U appuser -d "$db" -f "$schema" >/dev/null
