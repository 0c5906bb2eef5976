/*
 * JPA entity for the PERMISSAO table: a generated id plus a descricao that names the permission.
 * Annotations on getId select property access, so the provider goes through the accessors.
 */
package br.com.galralio;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "PERMISSAO")
public class PermissaoEntity implements Serializable
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private int id;
	private String descricao;
	
	//============================================================================
	//GET E SET
	//============================================================================
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	public int getId() {
		return id;
	}
	/**
	 * id reads 0 until persisted; with GenerationType.AUTO the provider picks the generation
	 * strategy.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	public String getDescricao() {
		return descricao;
	}
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
}
