#!/usr/bin/env bash
# Makes the SMS gateway's outbox in MariaDB, which the sms module's SmsOutbox writes to: the database, user and password
# that the program's settings smsMysqlDB, smsMysqlUser and smsMysqlPass hold in its PostgreSQL database (loaded by
# scripts/load-schema.sh), and the outbox table. Runs as MariaDB's root over its socket: scripts/load-sms-outbox.sh [dbName]
set -euo pipefail
db=${1:-dever}
setting() {
  for pw in '<initial-db-password>' '<db-password>'; do
    if PGPASSWORD="$pw" psql -qtA -h 127.0.0.1 -U appuser -d "$db" -c 'select 1' >/dev/null 2>&1; then
      PGPASSWORD="$pw" psql -qtA -h 127.0.0.1 -U appuser -d "$db" -v key="$1" \
        <<< "select c.value from configs c join keys k on k.id = c.id_key where k.label = :'key'"
      return
    fi
  done
}
sms_db=$(setting smsMysqlDB) sms_user=$(setting smsMysqlUser) sms_pass=$(setting smsMysqlPass)
for v in "$sms_db" "$sms_user" "$sms_pass"; do
  [[ "$v" =~ ^[A-Za-z0-9_]+$ ]] || { echo "load-sms-outbox: settings smsMysqlDB/User/Pass missing or not plain in $db" >&2; exit 1; }
done
mysql -u root <<SQL
CREATE DATABASE IF NOT EXISTS $sms_db CHARACTER SET utf8mb4;
CREATE OR REPLACE USER '$sms_user'@'localhost' IDENTIFIED BY '$sms_pass';
CREATE OR REPLACE USER '$sms_user'@'127.0.0.1' IDENTIFIED BY '$sms_pass';
GRANT SELECT, INSERT, UPDATE, DELETE ON $sms_db.* TO '$sms_user'@'localhost', '$sms_user'@'127.0.0.1';
-- one row per 160-character part of a message (AppUtils.splitIntoChunks), sent by the gateway
CREATE TABLE IF NOT EXISTS $sms_db.outbox (
  id int AUTO_INCREMENT PRIMARY KEY,
  number varchar(32) NOT NULL,
  text varchar(160) NOT NULL
);
SQL
