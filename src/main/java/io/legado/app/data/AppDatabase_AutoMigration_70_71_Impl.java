/*
 * A Room Migration from schema 70 to 71 that adds a syncTime column to books and three nullable
 * text columns to readRecord.
 */
package io.legado.app.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings("unchecked")
final class AppDatabase_AutoMigration_70_71_Impl extends Migration {
  public AppDatabase_AutoMigration_70_71_Impl() {
    super(70, 71);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // SQLite needs a default when an added column is NOT NULL, so existing books rows get 0, while
    // old readRecord rows get null in the three columns below.
    db.execSQL("ALTER TABLE `books` ADD COLUMN `syncTime` INTEGER NOT NULL DEFAULT 0");
    db.execSQL("ALTER TABLE `readRecord` ADD COLUMN `durChapterTitle` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `readRecord` ADD COLUMN `coverUrl` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `readRecord` ADD COLUMN `bookUrl` TEXT DEFAULT NULL");
  }
}
