#!/usr/bin/env bash
# Loads the program's schema (src/main/resources/schema.sql) into an empty database: scripts/load-schema.sh [dbName]
set -euo pipefail
cd "$(dirname "$0")/.."
db=${1:-dever}
schema=src/main/resources/schema.sql
[ -f "$schema" ] || exit 0
# appuser logs in with the initial password until the program's first start changes it to the second one (ConnectionFactory).
for pw in '<initial-db-password>' '<db-password>'; do
  if PGPASSWORD="$pw" psql -qtA -h 127.0.0.1 -U appuser -d "$db" -c 'select 1' >/dev/null 2>&1; then
    PGPASSWORD="$pw" psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U appuser -d "$db" -f "$schema" >/dev/null
    exit 0
  fi
done
echo "load-schema: appuser cannot log in to $db" >&2
exit 1
