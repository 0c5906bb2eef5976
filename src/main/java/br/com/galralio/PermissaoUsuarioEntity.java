/*
 * JPA entity for PERMISSAO_USUARIO that ties a generated id to one UsuarioEntity through a
 * many-to-one link, so several rows may point at the same user. As in the other entities, the
 * annotations on the getters mean property access.
 */
package br.com.galralio;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

@Entity
@Table(name = "PERMISSAO_USUARIO")
public class PermissaoUsuarioEntity implements Serializable
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private int id;
	private UsuarioEntity usuario;
	
	//============================================================================
	//GET E SET
	//============================================================================
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Saving or updating this entity also saves or updates its usuario. LazyToOne FALSE loads the
	 * user together with it rather than as a proxy, and FK_USUARIO names the foreign key
	 * constraint in a generated schema.
	 */
	@ManyToOne
	@Cascade(value={CascadeType.SAVE_UPDATE})
	@LazyToOne(value=LazyToOneOption.FALSE)
	@ForeignKey(name="FK_USUARIO")
	public UsuarioEntity getUsuario() {
		return usuario;
	}
	public void setUsuario(UsuarioEntity usuario) {
		this.usuario = usuario;
	}
}
