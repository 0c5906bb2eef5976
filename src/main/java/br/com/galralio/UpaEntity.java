/*
 * Maps one row of USUARIO_PERMISSAO_USUARIO, linking a user's permission record, an application
 * and a permission granted in that application. The annotations sit on the getters, so Hibernate
 * reads and writes the row through these accessors. The DAOs query these rows by permission record
 * and application to build the session's lists of applications and permissions.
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
@Table(name = "USUARIO_PERMISSAO_USUARIO")
public class UpaEntity implements Serializable
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private int id;
	/**
	 * Each of the three references is a many-to-one join loaded eagerly, so a row fetched by a
	 * query already carries its linked objects.
	 */
	private PermissaoUsuarioEntity permissaoUsuario;
	private AplicacaoEntity aplicacao;
	private PermissaoEntity permissao;
	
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
	 * The SAVE_UPDATE cascade means saving or updating this row also saves or updates the linked
	 * record; the ForeignKey name only labels the constraint in a generated schema.
	 */
	@ManyToOne
	@Cascade(value={CascadeType.SAVE_UPDATE})
	@LazyToOne(value=LazyToOneOption.FALSE)
	@ForeignKey(name="FK_PERMISSAOUSUARIO")
	public PermissaoUsuarioEntity getPermissaoUsuario() {
		return permissaoUsuario;
	}
	public void setPermissaoUsuario(PermissaoUsuarioEntity permissaoUsuario) {
		this.permissaoUsuario = permissaoUsuario;
	}
	
	@ManyToOne
	@Cascade(value={CascadeType.SAVE_UPDATE})
	@LazyToOne(value=LazyToOneOption.FALSE)
	@ForeignKey(name="FK_APLICACAO")
	public AplicacaoEntity getAplicacao() {
		return aplicacao;
	}
	public void setAplicacao(AplicacaoEntity aplicacao) {
		this.aplicacao = aplicacao;
	}
	
	@ManyToOne
	@Cascade(value={CascadeType.SAVE_UPDATE})
	@LazyToOne(value=LazyToOneOption.FALSE)
	@ForeignKey(name="FK_PERMISSAO")
	public PermissaoEntity getPermissao() {
		return permissao;
	}
	public void setPermissao(PermissaoEntity permissao) {
		this.permissao = permissao;
	}
	
	
	
	
}
