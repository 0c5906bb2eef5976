-- Tabelas que as entidades de br.com.galralio leem. Pode ser carregado mais de uma vez.
CREATE SCHEMA IF NOT EXISTS global;

CREATE TABLE IF NOT EXISTS global.usuario (
	id serial PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS global.aplicacao (
	id serial PRIMARY KEY,
	nome varchar(255)
);

CREATE TABLE IF NOT EXISTS global.permissao (
	id serial PRIMARY KEY,
	descricao varchar(255)
);

CREATE TABLE IF NOT EXISTS global.permissao_usuario (
	id serial PRIMARY KEY,
	usuario_id integer CONSTRAINT fk_usuario REFERENCES global.usuario (id)
);

CREATE TABLE IF NOT EXISTS global.usuario_permissao_usuario (
	id serial PRIMARY KEY,
	permissaousuario_id integer CONSTRAINT fk_permissaousuario REFERENCES global.permissao_usuario (id),
	aplicacao_id integer CONSTRAINT fk_aplicacao REFERENCES global.aplicacao (id),
	permissao_id integer CONSTRAINT fk_permissao REFERENCES global.permissao (id)
);
