-- Spalten und Tabellen, die nur natives SQL nennt und keine Entity abbildet
ALTER TABLE category ADD COLUMN IF NOT EXISTS idSchool INT NULL;
CREATE TABLE IF NOT EXISTS category_user (aboCategories_ID INT NOT NULL, userAbo_ID INT NOT NULL);
