-- Schema of res/raw/sollera.db, the flora database that DBHelper copies to
-- <external storage>/sollera/sollera.db on first start. It ships with no rows: the flora
-- content is the publisher's. LastBrowse, Favorite and VersionCode are created by the code.
-- Rebuild: rm -f ../res/raw/sollera.db && sqlite3 ../res/raw/sollera.db < sollera.sql
CREATE TABLE CONTENTS (_id INTEGER PRIMARY KEY, VOLUME text, ORG_CHS_NAME text, ORG_L_NAME text,
  OTHER_NAME text, REFERENCE text, DESCRIPTION text, DISTRIBUTION text, USEFULNESS text, CLASS text,
  EXPLAIN text, L_NAME text, CHS_NAME text, NEW_CLASS text, FAMILY_CHSNAME text, PARTENT_CHSNAME text,
  CPNI_CODE text, IS_INDEXTABLE text, IS_HAVECHILD integer);
CREATE TABLE CONTENTS_CLASS (_id INTEGER PRIMARY KEY, VOLUME text, ORG_CHS_NAME text, ORG_L_NAME text,
  OTHER_NAME text, REFERENCE text, DESCRIPTION text, DISTRIBUTION text, USEFULNESS text, CLASS text,
  EXPLAIN text, L_NAME text, CHS_NAME text, NEW_CLASS text, FAMILY_CHSNAME text, PARTENT_CHSNAME text,
  CPNI_CODE text, IS_INDEXTABLE text, IS_HAVECHILD integer);
CREATE TABLE VOLUME (VOLUME_NO text);
CREATE TABLE indexs (_id INTEGER PRIMARY KEY, INDEX_ID text, JUMP_ID text, ORG_CHS_NAME text,
  ORG_L_NAME text, DESCRIPTION text, PARENT_ID text, CHS_INDEX_ID text, INDEX_TABLE_NUM text,
  HaveIndexs integer, flag text);
CREATE TABLE Plant_Info (PlantId text, Title text, Author text, User_Pic text, Longitute text,
  Latitude text, Deletemark text, CreateDate text, CreateMan text, ModifyDate text, ModifyMan text,
  PlantType text, Talks text, IdentifyState text, Distance text, L_NAME text, CHS_NAME text, Pics text,
  Isupdate text, PlantPicUrl text, SourcePicUrl text, Geohash text);
CREATE TABLE Talk_Info (TalkId text, PlantId text, IdentifyMan text, IdentifyContent text,
  IdentifyDate text);
