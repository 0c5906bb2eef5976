/*
 * JPA entity mapped to the APLICACAO table, with a generated id and a name. The mapping
 * annotations sit on getId, so the provider reads and writes state through the getters and
 * setters.
 */
package br.com.galralio;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "APLICACAO")
public class AplicacaoEntity implements Serializable
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private int id;
	private String nome;
	
	//============================================================================
	//GET E SET
	//============================================================================
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	public int getId() {
		return id;
	}
	/**
	 * id stays 0 until the entity is persisted; with GenerationType.AUTO the provider chooses how
	 * the value is generated.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
}
